/*
 * Runnable main that feeds a sample tilde-separated key=value string to DecodePrintStream, copies
 * the decoded fields into a PurchasePdf and prints the result as JSON with Gson.
 */
package com.garnolix.android.cmkpy.util;

import com.google.gson.Gson;
import com.garnolix.android.cmkpy.domain.PurchasePdf;

public class UtilFormt {
    public static void main(String[] arg) {
        // Fields are separated by ~ and written as key=value. The txtHASH value nests further
        // key=value pairs separated by '|', and the getters below read from it.
        String hashDigest = "~pdfAuthor=ABC Cinemas~pdfTitle=YourTicket.pdf~txtCinemaName=Sala Ejemplo~bcdBooking=C2900QQ1CC51~bcdBooking2=C2900QQ1CC51~imgAdvert1=Templates/Images/advert1.png~imgAdvert2=Templates/Images/advert2.png~txtSeatInfo=H-13~txtTicketTypes=1 x 2D Mierc~txtFilmName=BOHEMIAN RHAPSODY (SUB)~txtShowTime=13/03/2019 01:50 pm~txtHASH=TIMBRADO_NO=12823672|FEC_INI_VIG=2018-07-01|FEC_FIN_VIG=2019-07-31|RUC=00000000-0|CINEMA=Cine Ejemplo S.R.L.|DIRECCION=Calle Ejemplo 123, Ciudad Ejemplo|FACTURA=001-073-000000089|TRANS_NO=1227256";
        DecodePrintStream decodePrintStream = new DecodePrintStream(hashDigest);

        PurchasePdf purchasePdf = new PurchasePdf();
        purchasePdf.setStampNumber(decodePrintStream.getTimbradoNo());
        purchasePdf.setEffectiveInitialDate(decodePrintStream.getStartDate());
        purchasePdf.setEffectiveFinalDate(decodePrintStream.getFinishDate());
        purchasePdf.setRuc(decodePrintStream.getRUC());
        purchasePdf.setCinema(decodePrintStream.getCinema());
        purchasePdf.setAddress(decodePrintStream.getAddress());
        purchasePdf.setInvoice(decodePrintStream.getBill());
        purchasePdf.setTransactionNumber(decodePrintStream.getTransactionNumber());
        // The phone is a fixed literal and the issue date comes from DateUtils, so neither of them
        // is read from the decoded string.
        purchasePdf.setPhone("000 000 000");
        purchasePdf.setIssueDate(DateUtils.getDateReportPdf());
        purchasePdf.setPaymentText(decodePrintStream.getPaymentTest());

        Gson gson = new Gson();

        // Gson serializes the filled PurchasePdf and the JSON is written to standard output.
        System.out.println(gson.toJson(purchasePdf));
    }
}
