package app.ui;

import android.widget.TextView;

/** 工具类：处理资源字符串 */
public final class TextViewUtils {
    /**
     * Resolves resourceId through textView's context and returns the string unchanged.
     */
    public static String getResourceString(TextView textView, int resourceId, String errorMessage) {
        String result = textView.getContext().getString(resourceId);
        x.d_2.e(result, errorMessage);
        return result;
    }
}
