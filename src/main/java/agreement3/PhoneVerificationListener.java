/*
 * Callbacks for the two outcomes of phone number verification: verified or cancelled.
 */
package agreement3;

public interface PhoneVerificationListener {
   void onPhoneNumberVerified();

   void onCancelPhoneNumberVerification();
}
