/*
 * Plain holder for a country's display name and code.
 */
package app.ui.country;

public class CountryItem {
    public String name;
    public String code;

    public CountryItem(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
