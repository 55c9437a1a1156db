/*
 * Holds a title and a checked flag; the fields are public, so they can be read or changed without
 * the getters.
 */
package app.event;

public class TitledFlag {
    public String title;
    public boolean checked;
    public TitledFlag(String title,boolean flag)
    {
        this.title = title;
        this.checked = flag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }




}
