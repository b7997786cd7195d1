// Stands in for Bouncer CardScan's scan screen: opens no camera. A test may hand it a result
// (pendingResult, extras cardNumber/expiryMonth/expiryYear); otherwise it returns nothing until
// the user backs out (RESULT_CANCELED).
package com.getbouncer.cardscan.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ScanActivityImpl extends Activity {
    public static Intent pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = pendingResult;
        pendingResult = null;
        if (result != null) {
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("positionCardText"));
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
