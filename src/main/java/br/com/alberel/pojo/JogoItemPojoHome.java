/*
 * Simple pair of a name and a hometown, stored in public mutable fields.
 */
package br.com.alberel.pojo;

public class JogoItemPojoHome {

    public String name;

    public String hometown;

    public JogoItemPojoHome(String name, String hometown) {
        this.name = name;
        this.hometown = hometown;
    }

}
