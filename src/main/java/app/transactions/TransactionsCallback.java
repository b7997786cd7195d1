/*
 * Handles the results of transaction fetches for a TransactionsViewModel and writes them into its
 * lists, its LiveData fields and its ListFilter. Kind 1 adds a page of talon transactions and
 * advances the filter's paging fields. Kind 3 puts a single e-wallet transaction at the head of
 * the e-wallet list. Kind 2 and the default branch log a fetch error and raise one of two error
 * flags. run() is the completion step: it clears the filter's hidden flag and turns
 * transactionsLoading off.
 */
package app.transactions;

import com.garritra.models.EwalletTransaction;
import com.garritra.models.TalonTransaction;

import collections.ListUtils;

import java.util.ArrayList;
import java.util.List;

import auth.TokenRefreshInterceptor;

import callbacks.AcceptCallback;
import callbacks.RunCallback;

import intrinsics.Checks;

import logging.Logger;

import app.recycler.ListFilter;

/**
 * One class serves several callbacks; kind picks the accept branch. run() ignores
 * kind and behaves the same for every instance.
 */
public final class TransactionsCallback implements RunCallback, AcceptCallback {
    /**
     * Only 1, 2 and 3 have their own branches in accept; any other value, 0 included, goes to the
     * default branch for fetch-by-id errors.
     */
    public final int kind;
    public final TransactionsViewModel viewModel;

    public TransactionsCallback(TransactionsViewModel transactionsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = transactionsViewModel;
    }

    @Override // callbacks.AcceptCallback
    public void accept(Object obj) {
        boolean hasTransactions = true;
        TransactionsViewModel transactionsViewModel = this.viewModel;
        switch (kind) {
            case 1:
                List talonTransList = (List) obj;
                Checks.checkParameter(transactionsViewModel, "this$0");
                // hasTransactions is false only when nothing is stored yet and the incoming page
                // is null or empty. An empty first page therefore sets refreshing to true instead
                // of publishing a list.
                if (transactionsViewModel.talonTransactionList.isEmpty() && (talonTransList == null || talonTransList.isEmpty())) {
                    hasTransactions = false;
                }
                if (hasTransactions) {
                    // Once some items are stored, an empty or null page changes nothing, and the
                    // filter's paging fields keep their values.
                    if (talonTransList == null || talonTransList.isEmpty()) {
                        return;
                    }
                    ArrayList talonList = transactionsViewModel.talonTransactionList;
                    Checks.checkNotNull(talonTransList);
                    talonList.addAll(talonTransList);
                    // The view model's own ArrayList is published each time, so observers get the
                    // same instance, now grown by this page.
                    transactionsViewModel.talonTransactions.setValue(transactionsViewModel.talonTransactionList);
                    ListFilter listFilter = transactionsViewModel.listFilter;
                    // Order matters: the old sortOrder has to move into query before it is
                    // overwritten. For example, if sortOrder was "100" and the last item of this
                    // page was created at 90, query becomes "100" and sortOrder becomes "90".
                    listFilter.query = listFilter.sortOrder;
                    listFilter.sortOrder = String.valueOf(((TalonTransaction) ListUtils.last(talonTransList)).getCreatedAt());
                    return;
                }
                transactionsViewModel.refreshing.setValue(Boolean.TRUE);
                return;
            case 2:
                Throwable fetchError = (Throwable) obj;
                Checks.checkParameter(transactionsViewModel, "this$0");
                Logger.e(fetchError, "fetchTransactions()");
                // HttpException from the token interceptor sets connectionError; any other
                // throwable sets the general error flag.
                if (fetchError instanceof TokenRefreshInterceptor.HttpException) {
                    transactionsViewModel.connectionError.setValue(Boolean.TRUE);
                    return;
                } else {
                    transactionsViewModel.error.setValue(Boolean.TRUE);
                    return;
                }
            case 3:
                EwalletTransaction talonTrans = (EwalletTransaction) obj;
                Checks.checkParameter(transactionsViewModel, "this$0");
                Checks.checkExpression(talonTrans, "it");
                // Only the head is checked. If the list is [A(id 5), B] and a transaction with id
                // 5 arrives, the result is [new 5, B]. A matching id further down is not removed.
                if (!transactionsViewModel.ewalletTransactionList.isEmpty() && transactionsViewModel.ewalletTransactionList.get(0).getId() == talonTrans.getId()) {
                    transactionsViewModel.ewalletTransactionList.remove(0);
                }
                transactionsViewModel.ewalletTransactionList.add(0, talonTrans);
                transactionsViewModel.ewalletTransactions.setValue(transactionsViewModel.ewalletTransactionList);
                return;
            default:
                // Every kind except 1, 2 and 3 reaches here.
                Throwable fetchByIdError = (Throwable) obj;
                Checks.checkParameter(transactionsViewModel, "this$0");
                Logger.e(fetchByIdError, "fetchTransactionById()");
                if (fetchByIdError instanceof TokenRefreshInterceptor.HttpException) {
                    transactionsViewModel.connectionError.setValue(Boolean.TRUE);
                    return;
                } else {
                    transactionsViewModel.error.setValue(Boolean.TRUE);
                    return;
                }
        }
    }

    @Override // callbacks.RunCallback
    public void run() {
        TransactionsViewModel transactionsViewModel = this.viewModel;
        Checks.checkParameter(transactionsViewModel, "this$0");
        // Runs after either outcome, so the filter is un-hidden and loading stops whatever the
        // result.
        transactionsViewModel.listFilter.hidden = false;
        transactionsViewModel.transactionsLoading.setValue(Boolean.FALSE);
    }
}
