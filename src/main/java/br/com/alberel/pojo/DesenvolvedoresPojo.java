package br.com.alberel.pojo;

/**
 * A developer's name and e-mail, as listed on the about screen.
 */
public class DesenvolvedoresPojo {

    private String nome;

    private String email;

    /**
     * Both values are fixed here and have no setters.
     */
    public DesenvolvedoresPojo(String nome, String email) {
        this.nome = nome;
        this.email = email;
    }

    public String getNome() {
        return nome;
    }

    public String getEmail() {
        return email;
    }
}
