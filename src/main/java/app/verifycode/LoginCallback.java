/*
 * Handles the outcomes of the code-verification login for VerifyCodeViewModel, with type choosing
 * how accept reacts. Type 1 publishes the verify result and chains a profile request. Type 2 maps
 * login errors to errorState or connectionError. Any other type, used for the profile request's
 * errors, raises connectionError. run ignores type and always clears loadingState.
 */
package app.verifycode;

import com.garritra.models.VerifyCodeResult;

import do_.HttpException;

import ho.Logger;

import tk.k_2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class LoginCallback implements Action, Consumer {
   public final int type;
   public final VerifyCodeViewModel viewModel;

   @Override
   public void accept(Object value) {
      switch (this.type) {
      case 1: {
         VerifyCodeViewModel viewModel = this.viewModel;
         VerifyCodeResult result = (VerifyCodeResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         // The result is published first, then a profile request starts, and its observer is
         // also handed to disposables.
         viewModel.verifyResult.j(result);
         vk.a_2 disposables = viewModel.disposables;
         k_2 phoneNumberRequest = viewModel.interactor.getProfile2();
         com.garvatro.android_sdk.network.utils.RepositoryCallbacks onSuccess = com.garvatro.android_sdk.network.utils.RepositoryCallbacks.STORE_PROFILE;
         // Type 3 has no case in accept, so profile errors take the default branch and are logged
         // as getPhoneNumber().
         LoginCallback onError = new LoginCallback(viewModel, 3);
         bl.d_2 observer = new bl.d_2<>(onSuccess, onError);
         phoneNumberRequest.a(observer);
         // Subscribing happens before the observer is handed to disposables.
         disposables.b(observer);
         return;
      }
      case 2: {
         VerifyCodeViewModel viewModel = this.viewModel;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Logger.e(e, "login()");
         if (e instanceof HttpException) {
            // Only a 422 raises errorState; any other status, such as 500, and any non-HTTP
            // failure raise connectionError.
            if (((HttpException) e).code == 422) {
               viewModel.errorState.j(Boolean.TRUE);
            } else {
               viewModel.connectionError.j(Boolean.TRUE);
            }
         } else {
            viewModel.connectionError.j(Boolean.TRUE);
         }
         return;
      }
      default: {
         VerifyCodeViewModel viewModel = this.viewModel;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Logger.e(e, "getPhoneNumber()");
         // There is no status check here: every profile failure is reported as a connection error.
         viewModel.connectionError.j(Boolean.TRUE);
         return;
      }
      }
   }

   @Override
   public void run() {
      VerifyCodeViewModel viewModel = this.viewModel;
      Intrinsics.checkNotNullParameter(viewModel, "this$0");
      viewModel.loadingState.j(Boolean.FALSE);
   }

   public LoginCallback(VerifyCodeViewModel viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }
}
