package app.session;

import androidx.annotation.NonNull;

import core.ModuleContext;

/**
 * A part of the controller with its own lifetime: created with the controller, closed with it.
 */
public abstract class ControllerModule {

    @NonNull protected final PageController controller;
    @NonNull protected final ModuleContext moduleContext;

    ControllerModule(@NonNull PageController controller, @NonNull ModuleContext moduleContext) {
        this.controller = controller;
        this.moduleContext = moduleContext;
    }

    /** Releases what the module holds; logout also ends the user's session. */
    abstract void close(boolean logout);
}
