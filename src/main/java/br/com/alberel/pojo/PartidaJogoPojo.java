/*
 * Gson mapping for one match from JSON keys such as home-team, away-team, day and weekday. The raw
 * day string is split on demand into day and month numbers, and the month and weekday codes become
 * three-letter Portuguese labels. Nothing is cached, so each getter recomputes from the stored
 * strings.
 */
package br.com.alberel.pojo;

import com.google.gson.annotations.SerializedName;

public class PartidaJogoPojo {

    /**
     * Initialised here so that, when the JSON lacks the key, the getters return an empty team
     * object rather than null; Gson runs the no-argument constructor, which keeps these defaults.
     */
    @SerializedName("home-team")
    private EquipeJogoPojo equipeCasa = new EquipeJogoPojo();

    @SerializedName("away-team")
    private EquipeJogoPojo equipeFora = new EquipeJogoPojo();

    @SerializedName("day")
    private String dia;

    @SerializedName("friendly-hour")
    private String hora;

    @SerializedName("weekday")
    private String diaSemana;

    @SerializedName("status")
    private int status;

    public PartidaJogoPojo() {
    }

    public EquipeJogoPojo getEquipeCasa() {
        return equipeCasa;
    }

    public void setEquipeCasa(EquipeJogoPojo equipeCasa) {
        this.equipeCasa = equipeCasa;
    }

    public EquipeJogoPojo getEquipeFora() {
        return equipeFora;
    }

    public void setEquipeFora(EquipeJogoPojo equipeFora) {
        this.equipeFora = equipeFora;
    }

    /**
     * Expects dia as day/month: "07/09" gives 7. Any other part count, such as "07/09/2015", gives
     * 0, and a non-numeric part makes Integer.valueOf throw NumberFormatException. dia must be set
     * first.
     */
    public int getDia() {
        String[] diaMes = this.dia.split("/");

        if(diaMes.length == 2)
            return Integer.valueOf(diaMes[0]);

        return 0;
    }

    /**
     * Same split as getDia but returns the second part: "07/09" gives 9.
     */
    public int getMes() {
        String[] diaMes = this.dia.split("/");

        if(diaMes.length == 2)
            return Integer.valueOf(diaMes[1]);

        return 0;
    }

    /**
     * Maps getMes to a label, so "07/09" yields SET; month 0 from a malformed dia, or anything
     * outside 1–12, leaves the result null.
     */
    public String getMesString() {
        String mesString = null;
        switch (getMes()) {
            case 1:
                mesString = "JAN";
                break;
            case 2:
                mesString = "FEV";
                break;
            case 3:
                mesString = "MAR";
                break;
            case 4:
                mesString = "ABR";
                break;
            case 5:
                mesString = "MAI";
                break;
            case 6:
                mesString = "JUN";
                break;
            case 7:
                mesString = "JUL";
                break;
            case 8:
                mesString = "AGO";
                break;
            case 9:
                mesString = "SET";
                break;
            case 10:
                mesString = "OUT";
                break;
            case 11:
                mesString = "NOV";
                break;
            case 12:
                mesString = "DEZ";
                break;

        }

        return mesString;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getDiaSemana() {
        return diaSemana;
    }

    /**
     * Expects weekday codes "1" through "7", with "1" as DOM; any other code returns null, and the
     * switch requires diaSemana to be non-null.
     */
    public String getDiaSemanaString() {
        String diaSemanaString = null;
        switch(getDiaSemana()) {
            case "1":
                diaSemanaString = "DOM";
                break;
            case "2":
                diaSemanaString = "SEG";
                break;
            case "3":
                diaSemanaString = "TER";
                break;
            case "4":
                diaSemanaString = "QUA";
                break;
            case "5":
                diaSemanaString = "QUI";
                break;
            case "6":
                diaSemanaString = "SEX";
                break;
            case "7":
                diaSemanaString = "SAB";
                break;
        }
        return diaSemanaString;
    }

    public void setDiaSemana(String diaSemana) {
        this.diaSemana = diaSemana;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
