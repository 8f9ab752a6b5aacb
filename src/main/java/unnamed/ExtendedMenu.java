package unnamed;

import android.view.Menu;

/* An extension of the standard Menu. */
public interface ExtendedMenu extends Menu {
}
