package app.setting;

import gd.r;

import md.n_2;

/**
 * The transport event store's step (a library's, under shrunk names) that stood merged in
 * DeviceManagementSettingMapper: it reads an n_2 and an r. Nothing in the app calls it.
 */
public final class EventStoreReadStep implements od.b_2.a_2 {
    public final Object owner;
    public final Object setting;

    public EventStoreReadStep(Object owner, Object setting) {
        this.owner = owner;
        this.setting = setting;
    }

    @Override
    public Object k() {
        n_2 source = (n_2) owner;
        r target = (r) setting;

        return source.c.j1(target);
    }
}
