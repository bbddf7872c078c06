package core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * What the controller's modules share with the app: its application Context.
 */
public class ModuleContext {

    @NonNull private final Context appContext;

    public ModuleContext(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }
}
