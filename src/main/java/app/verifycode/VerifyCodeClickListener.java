package app.verifycode;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.garritra.ui.login.verifyCode.VerifyCodeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the verify-code screen. Type 0 goes back through the back-pressed dispatcher, and any other type
 * submits the entered code through verifyCode2().
 */
public final class VerifyCodeClickListener implements View.OnClickListener {
   public final int type;
   public final VerifyCodeActivity activity;

   @Override
   public final void onClick(View view) {
      switch (this.type) {
      case 0: {
         ComponentActivity activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.getOnBackPressedDispatcher().onBackPressed();
         return;
      }
      default: {
         VerifyCodeActivity activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.verifyCode2();
         return;
      }
      }
   }

   public VerifyCodeClickListener(VerifyCodeActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }
}
