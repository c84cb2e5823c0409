package listener;

/**
 * Told when the picture is touched outside the stickers, which ends their editing.
 */
public interface EditDismissListener {
    void onDismiss();
}
