package br.com.alberel.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One side of a match as read from JSON: the team's id, its acronym and the goals it scored.
 */
public class EquipeJogoPojo {

    @SerializedName("id")
    private int id;

    @SerializedName("acronym")
    private String sigla;

    /**
     * Gson leaves 0 when "goals" is absent, which reads the same as no goals.
     */
    @SerializedName("goals")
    private int gols;

    public int getId() {
        return id;
    }

    public String getSigla() {
        return sigla;
    }

    public int getGols() {
        return gols;
    }
}
