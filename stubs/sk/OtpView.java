// Stands in for the OTP entry view library's view (a row of digit boxes): one field here that tells
// its c_2 listener of every edit (l) and hands over the code once all digits are in (s).
package sk;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {
    public static final int LENGTH = 4;
    private c_2 listener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.l();
                if (s.length() == LENGTH) listener.s(s.toString());
            }
        });
    }

    public void setOtpListener(c_2 listener) {
        this.listener = listener;
    }
}
