/*
 * Names a target fragment by integer id and may carry a PersonItem; the one-argument constructor
 * leaves personItem null.
 */
package com.telvinix.university.event;

import com.telvinix.university.items.PersonItem;

public class FragmentChangeEvent {
    /**
     * This field has no setter, so outside this package only the constructors fix the id.
     */
    int currentFragmentId;
    public PersonItem personItem;

    public int getCurrentFragmentId() {
        return currentFragmentId;
    }

    public PersonItem getPersonItem() {
        return personItem;
    }

    public FragmentChangeEvent(int id) {
        currentFragmentId = id;
    }

    public FragmentChangeEvent(int id, PersonItem personItem) {
        currentFragmentId = id;
        this.personItem = personItem;
    }
}
