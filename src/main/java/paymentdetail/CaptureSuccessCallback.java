package paymentdetail;

/** How a receipt capture ended, handed from the binding adapter to the view model. */
public interface CaptureSuccessCallback {
    void onCaptureReceiptSuccess(boolean shareMode);
}
