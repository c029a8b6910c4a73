package br.com.alberel.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A championship's name and its current phase, as read from the footstats JSON.
 */
public class CampeonatoInfo {

    /**
     * Gson maps by these JSON names, so the fields can be renamed freely.
     */
    @SerializedName("name")
    private String nome;

    @SerializedName("phase")
    private Fase fase;

    public String getNome() {
        return nome;
    }

    public Fase getFase() {
        return fase;
    }

    /**
     * A phase of the championship; only its number of rounds is read.
     */
    public static class Fase {

        /**
         * Stays 0 when "rounds" is absent, and HomeFragment then reads no round.
         */
        @SerializedName("rounds")
        private int rodadas;

        public int getRodadas() {
            return rodadas;
        }
    }
}
