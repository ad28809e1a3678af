package agreement3;

/** What the gear radio group of the car form hands on: whether automatic is now selected. */
public interface GearListener {
    void onAutoSelected(boolean auto);
}
