/*
 * Package-private class with no state and only an empty public constructor.
 */
package net.cyvolin.api.home;

class HomeEntity {

    public HomeEntity() {
    }
}
