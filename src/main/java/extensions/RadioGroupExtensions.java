package extensions;

import android.widget.RadioGroup;

import app.common.ValueUtils;

/** The rating a rating group's checked button stands for ("negative", "neutral", "positive"). */
public final class RadioGroupExtensions {
    private RadioGroupExtensions() {
    }

    public static String getEvaluation(RadioGroup ratingGroup) {
        return ValueUtils.getSelectedEvaluationType(ratingGroup);
    }
}
