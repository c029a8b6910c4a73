/*
 * Gson mapping for one round: the round number plus its list of games. The list starts empty, so a
 * missing games key yields no matches rather than null.
 */
package br.com.alberel.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PartidasPojo {

    @SerializedName("round")
    private int rodada;

    @SerializedName("games")
    private List<PartidaJogoPojo> jogos = new ArrayList<>();

    public PartidasPojo() {
    }

    public int getRodada() {
        return rodada;
    }

    public void setRodada(int rodada) {
        this.rodada = rodada;
    }

    public List<PartidaJogoPojo> getJogos() {
        return jogos;
    }

    public void setJogos(List<PartidaJogoPojo> jogos) {
        this.jogos = jogos;
    }

}
