/*
 * Holds a loyalty club member's profile as string, int and boolean fields, each with a getter and
 * a setter. The one constructor sets only FirstName, FullName, LastName and ExternalID, and every
 * other field keeps its Java default of null, 0 or false until a setter assigns it. City,
 * ExpiryDate and NationalID are public, so code can also change them directly without the setters.
 */
package com.garnolix.android.cmkpy.domain;

public class LoyaltyMember {
    private String Address1;
    private String Suburb;
    /**
     * An int, so an unset value reads as 0 and can't be told apart from a real 0; the same holds
     * for ClubID and MemberLevelId.
     */
    private int PreferredComplex;
    /**
     * Public, unlike most fields here, so assignments can bypass setCity; ExpiryDate and
     * NationalID below are public too.
     */
    public String City;
    /**
     * Reads false until setMembershipActivated is called, since the constructor does not touch it.
     */
    private boolean MembershipActivated;
    private String CardNumber;
    private int ClubID;
    private String ClubName;
    private String DateOfBirth;
    public String ExpiryDate;
    private String Email;
    private String FirstName;
    private String FullName;
    private String LastName;
    private String Gender;
    private String MemberId;
    private String MobilePhone;
    public String NationalID;
    private String UserName;
    /**
     * Stored and returned exactly as given; getPassword hands back the same String that was set.
     */
    private String Password;
    private int MemberLevelId;
    private String HomePhone;
    private String ExternalID;


    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    /**
     * Being the only constructor, it removes Java's implicit no-argument one, so every instance
     * built in code needs these four values; externalId goes into ExternalID.
     */
    public LoyaltyMember(String firstName, String fullName, String lastName, String externalId) {
        this.FirstName= firstName;
        this.FullName= fullName;
        this.LastName= lastName;
        this.ExternalID = externalId;
    }

    public String getSuburb() {
        return Suburb;
    }

    public void setSuburb(String suburb) {
        Suburb = suburb;
    }

    public int getPreferredComplex() {
        return PreferredComplex;
    }

    public void setPreferredComplex(int preferredComplex) {
        PreferredComplex = preferredComplex;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public boolean isMembershipActivated() {
        return MembershipActivated;
    }

    public void setMembershipActivated(boolean membershipActivated) {
        MembershipActivated = membershipActivated;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public int getClubID() {
        return ClubID;
    }

    public void setClubID(int clubID) {
        ClubID = clubID;
    }

    public String getClubName() {
        return ClubName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getNationalID() {
        return NationalID;
    }

    public void setNationalID(String nationalID) {
        NationalID = nationalID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getMemberLevelId() {
        return MemberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        MemberLevelId = memberLevelId;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getExternalID() {
        return ExternalID;
    }

    public void setExternalID(String externalID) {
        ExternalID = externalID;
    }
}
