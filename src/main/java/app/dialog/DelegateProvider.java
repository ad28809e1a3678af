/*
 * Exposes one getter that hands out a PaymentInfoDialogManager to callers.
 */
package app.dialog;

public interface DelegateProvider {
    PaymentInfoDialogManager getPaymentDialogDelegate();
}
