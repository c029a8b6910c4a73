/*
 * One team's standings row: position, points, games, wins, draws and losses are all kept as
 * strings, so callers parse them for any numeric use. Plain getters and setters expose each field,
 * and the setters store any string, including null, as given.
 */
package br.com.alberel.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class EquipePojo {

    private String Posicao;

    private String Pontos_Ganhos;

    private String Jogos;

    private String Vitorias;

    private String Empates;

    private String Derrotas;

    /**
     * XStream reads and writes this as a Nome attribute on the team element; the other fields use
     * XStream's default element-per-field mapping under their own names.
     */
    @XStreamAlias("Nome")
    @XStreamAsAttribute
    private String Nome;

    public String getPosicao() {
        return Posicao;
    }

    public void setPosicao(String posicao) {
        this.Posicao = posicao;
    }

    public String getPontos_Ganhos() {
        return Pontos_Ganhos;
    }

    public void setPontos_Ganhos(String pontos_Ganhos) {
        this.Pontos_Ganhos = pontos_Ganhos;
    }

    public String getJogos() {
        return Jogos;
    }

    public void setJogos(String jogos) {
        this.Jogos = jogos;
    }

    public String getVitorias() {
        return Vitorias;
    }

    public void setVitorias(String vitorias) {
        this.Vitorias = vitorias;
    }

    public String getEmpates() {
        return Empates;
    }

    public void setEmpates(String empates) {
        this.Empates = empates;
    }

    public String getDerrotas() {
        return Derrotas;
    }

    public void setDerrotas(String derrotas) {
        this.Derrotas = derrotas;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        this.Nome = nome;
    }

}
