/*
 * Top of a nested standings tree: CampeonatoPojo holds ClassificacoesPojo, which holds
 * ClassificacaoPojo and its team list.
 */
package br.com.alberel.pojo;

public class CampeonatoPojo {

    private ClassificacoesPojo Classificacoes;

    public ClassificacoesPojo getClassificacoes() {
        return Classificacoes;
    }

    public void setClassificacoes(ClassificacoesPojo classificacoes) {
        this.Classificacoes = classificacoes;
    }

}
