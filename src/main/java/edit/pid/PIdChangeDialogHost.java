/*
 * A final subclass of RandomPIdInterface.Model that adds no members.
 */
package edit.pid;

import com.daldatia.page.personal.profile.edit.dialog.RandomPIdInterface;

public final class PIdChangeDialogHost extends RandomPIdInterface.Model {
}
