/*
 * Callbacks for the two outcomes of saving the user's car: saved or cancelled.
 */
package agreement3;

public interface UserCarSaveListener {
   void onUserCarSaved();

   void onCancelSaveUserCar();
}
