/*
 * Two navigation modes as plain enum constants with no fields or methods.
 */
package app.billing;

public enum NavigationMode {
    sideMenu,
    mainMenu;

    private NavigationMode() {
    }
}
