package com.abc.camera.view.menu;

import quasano.MenuOption;
import quasano.MenuOptionGroup;

/**
 * Told when an option of a camera menu group is chosen.
 */
public interface MenuListener {
    void onOptionSelected(MenuOptionGroup group, MenuOption option);
}
