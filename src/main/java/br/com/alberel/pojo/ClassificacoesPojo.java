/*
 * Middle link of the standings tree, holding one ClassificacaoPojo; it stays null until set.
 */
package br.com.alberel.pojo;

public class ClassificacoesPojo {

    private ClassificacaoPojo Classificacao;

    public ClassificacaoPojo getClassificacao() {
        return Classificacao;
    }

    public void setClassificacao(ClassificacaoPojo classificacao) {
        this.Classificacao = classificacao;
    }

}
