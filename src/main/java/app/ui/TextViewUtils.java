/*
 * Resolves a string resource through a TextView's context and throws if the lookup yields null,
 * putting errorMessage in the failure.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

/** 工具类：处理资源字符串 */
public final class TextViewUtils {
    public static String getResourceString(TextView textView, int resourceId, String errorMessage) {
        String result = textView.getContext().getString(resourceId);
        Intrinsics.checkNotNullExpressionValue(result, errorMessage);
        return result;
    }
}
