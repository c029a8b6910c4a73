/*
 * Wraps the team list; there is no setter, so callers fill the returned list directly.
 */
package br.com.alberel.pojo;

import java.util.ArrayList;

public class ClassificacaoPojo {

    private ArrayList<EquipePojo> Equipe = new ArrayList<EquipePojo>();

    public ArrayList<EquipePojo> getEquipe() {
        return Equipe;
    }

}
