package selection;

/**
 * Marks the screen that hosts the invite user sheet (HomeFragment). It declares no methods.
 */
public interface InviteSelectionListener {
}
