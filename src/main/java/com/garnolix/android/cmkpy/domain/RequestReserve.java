/*
 * Carries the figures of one reservation request (sale point, reservation number, fare, ticket and
 * concession prices, surcharges, seats and extra text) and moves them between Android components
 * as a Parcel. Prices are held as doubles, and the getters turn them into integer cents. The units
 * differ by field: concessionsPrice is already in cents, while ticketsPrice and recargoVenta are
 * in whole units. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.garnolix.android.cmkpy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parceable RequestReserve
 *
 */

public class RequestReserve implements Parcelable {

    private String puntoVenta;
    private String numeroReserva;
    private String tarifa;
    private double ticketsPrice;
    private int recargoReserva;
    private double recargoVenta;
    private String extraData;
    private String Description;
    private String Seats;
    /**
     * Held in cents, unlike ticketsPrice: the cents getter returns it as it is, and
     * getValorConcessions divides it by 100.
     */
    private double concessionsPrice;

    /**
     * Casts instead of rounding, so a stored 1250.7 gives 1250.
     */
    public int getValorConcessionsInCents() {
        return (int)concessionsPrice;
    }

    public double getValorConcessions() {
        // Turns stored cents into whole units, so 1250 gives 12.5.
        return concessionsPrice/100;
    }

    /**
     * Unlike concessions, ticketsPrice is in whole units. The result is rounded to the nearest
     * cent, so 12.5 gives 1250.
     */
    public int getValorInCents() {
        return (int) Math.round(ticketsPrice *100);
    }

    public int getRecargoVentaInCents() {
        // Rounds like getValorInCents, so a surcharge of 3.456 becomes 345.6 and then 346.
        return (int) Math.round(recargoVenta*100);
    }

    public double getConcessionsPrice() {
        return concessionsPrice;
    }

    public void setConcessionsPrice(double concessionsPrice) {
        this.concessionsPrice = concessionsPrice;
    }

    public RequestReserve() {

    }

    public String getPuntoVenta() {
        return puntoVenta;
    }

    public void setPuntoVenta(String puntoVenta) {
        this.puntoVenta = puntoVenta;
    }

    public String getNumeroReserva() {
        return numeroReserva;
    }

    public void setNumeroReserva(String numeroReserva) {
        this.numeroReserva = numeroReserva;
    }

    public String getTarifa() {
        return tarifa;
    }

    public void setTarifa(String tarifa) {
        this.tarifa = tarifa;
    }

    public Double getValor() {
        return ticketsPrice;
    }

    public void setValor(Double valor) {
        // The argument is unboxed into a primitive field, so passing null throws
        // NullPointerException.
        this.ticketsPrice = valor;
    }

    public int getRecargoReserva() {
        return recargoReserva;
    }

    public void setRecargoReserva(int recargoReserva) {
        this.recargoReserva = recargoReserva;
    }

    public Double getRecargoVenta() {
        return recargoVenta;
    }

    /**
     * The argument is unboxed as well, so null throws NullPointerException here too.
     */
    public void setRecargoVenta(Double recargoVenta) {
        this.recargoVenta = recargoVenta;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSeats() {
        return Seats;
    }

    public void setSeats(String seats) {
        Seats = seats;
    }

    /**
     * Reads in the same order that writeToParcel writes. Moving or adding a field on one side
     * without the matching change on the other shifts every later value.
     */
    protected RequestReserve(Parcel in) {
        puntoVenta = in.readString();
        numeroReserva = in.readString();
        tarifa = in.readString();
        ticketsPrice = in.readDouble();
        recargoReserva = in.readInt();
        recargoVenta = in.readDouble();
        extraData = in.readString();
        Description = in.readString();
        Seats = in.readString();
        concessionsPrice = in.readDouble();
    }

    public static final Creator<RequestReserve> CREATOR = new Creator<RequestReserve>() {
        @Override
        public RequestReserve createFromParcel(Parcel in) {
            return new RequestReserve(in);
        }

        @Override
        public RequestReserve[] newArray(int size) {
            return new RequestReserve[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(puntoVenta);
        parcel.writeString(numeroReserva);
        parcel.writeString(tarifa);
        parcel.writeDouble(ticketsPrice);
        parcel.writeInt(recargoReserva);
        parcel.writeDouble(recargoVenta);
        parcel.writeString(extraData);
        parcel.writeString(Description);
        parcel.writeString(Seats);
        parcel.writeDouble(concessionsPrice);
    }
}
