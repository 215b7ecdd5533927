package app.listeners;

/**
 * Marks what the friend invite sheet of a talk-now call gets from its call screen
 * (CallSessionListener). It declares no methods.
 */
public interface CallbackListener {
}
