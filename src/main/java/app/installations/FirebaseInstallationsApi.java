/*
 * Installation operations: delete, id and token fetches return Tasks, and id changes are observed
 * through a registered listener handle.
 */
package app.installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

public interface FirebaseInstallationsApi {
    Task delete();

    Task getId();

    Task getToken(boolean forceRefresh);

    FidListenerHandle registerFidListener(FidListener fidListener);
}
