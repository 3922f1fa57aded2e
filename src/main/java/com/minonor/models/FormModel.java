/*
 * Carries one form record: customer, location and project text, system details, up to three images
 * with their dates, temperatures and notes, a pass status, PDF details, location links and a
 * serialized list of extra photos. Most fields are public and also have getters and setters, so
 * callers can change the same state either way. As a Parcelable, writeToParcel writes 42 values in
 * a fixed order. CREATOR rebuilds the object through the protected Parcel constructor, which reads
 * the values in that same order. Of the 44 fields, panel_type and repaired are the two that never
 * go through the Parcel.
 */
package com.minonor.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FormModel implements Parcelable {
    public String c_name;
    public String location;
    public String project;
    public String installer;
    public String system_type;
    public String plan;
    public String spec;
    public String plumbing;
    public String category_name;
    /**
     * image1 to image3 pair by number with i_date1 to i_date3 and i_temp1 to i_temp3 below. They
     * also pair with notes, notes2 and notes3.
     */
    public String image1;
    public String image2;
    public String image3;

    public String passed_status;

    public String comment;
    public String date;

    public String i_date1;
    public String i_date2;
    public String i_date3;

    public String i_temp1;
    public String i_temp2;
    public String i_temp3;

    /**
     * Starts at -1 rather than 0, so a default-built FormModel can be told apart from one given a
     * real id. A Parcel copy keeps whatever id was written.
     */
    public int id=-1;
    public int p_id;

    /**
     * select_img_val and cat_count have no getters or setters. They are reached only as public
     * fields, but they are still written to and read from the Parcel.
     */
    public int select_img_val;
    public int cat_count;

    public String pro_table_date;
    public String notes;
    public String notes2;
    public String notes3;

    public int pdf_status;
    public String pdfname;

    public String certficateSortDate;
    public String code_comments;
    public String color_code;

    /**
     * panel_type and repaired are not written by writeToParcel or read by the Parcel constructor.
     * An object rebuilt from a Parcel therefore has panel_type null and repaired at its "0"
     * default, whatever the sender held.
     */
    private String panel_type;
    /**
     * Kept as a String, with "0" as the starting value, not as a boolean or int.
     */
    private String repaired="0";

    private String  pdfCustName,pdfTypeName;
    /**
     * Unlike the other pdf fields, this one is an int, starting at 0. It is parcelled with
     * writeInt between pdfTypeName and pdfDate.
     */
    private int pdfStatusName=0;
    private String pdfDate;
    /**
     * -1 marks no linked location until setLocId runs. locDate likewise starts as "" rather than
     * null.
     */
    private int locId=-1;
    private String locDate="";

    private String formLocAddr;

    /**
     * The extra photos travel as a single String rather than a list. Turning it back into entries
     * is left to the callers of the getter.
     */
    private String additionalPhotoArray;

    public FormModel() {

    }

    /**
     * Protected, so outside this package and its subclasses it is reached through
     * CREATOR.createFromParcel. Each read must line up with the matching write in writeToParcel.
     * For example, if a new String were written right after color_code but read after
     * additionalPhotoArray, pdfCustName would receive that new value and every later field would
     * be off by one.
     */
    protected FormModel(Parcel in) {
        c_name = in.readString();
        location = in.readString();
        project = in.readString();
        installer = in.readString();
        system_type = in.readString();
        plan = in.readString();
        spec = in.readString();
        plumbing = in.readString();
        category_name = in.readString();
        image1 = in.readString();
        image2 = in.readString();
        image3 = in.readString();
        passed_status = in.readString();
        comment = in.readString();
        date = in.readString();
        i_date1 = in.readString();
        i_date2 = in.readString();
        i_date3 = in.readString();
        i_temp1 = in.readString();
        i_temp2 = in.readString();
        i_temp3 = in.readString();
        // The four ints id, p_id, select_img_val and cat_count are read as a block here, matching
        // the four writeInt calls in the same place in writeToParcel.
        id = in.readInt();
        p_id = in.readInt();
        select_img_val = in.readInt();
        cat_count = in.readInt();
        pro_table_date = in.readString();
        notes = in.readString();
        notes2 = in.readString();
        notes3 = in.readString();
        pdf_status = in.readInt();
        pdfname = in.readString();
        certficateSortDate = in.readString();
        code_comments = in.readString();
        color_code = in.readString();
        // From pdfCustName on, the fields are private ones reached through accessors. They are
        // read after color_code, exactly where writeToParcel puts them.
        pdfCustName=in.readString();
        pdfTypeName=in.readString();
        pdfStatusName=in.readInt();
        pdfDate = in.readString();
        locId = in.readInt();
        locDate = in.readString();
        // formLocAddr and additionalPhotoArray are the last two values. Anything new appended to
        // writeToParcel must be appended here too.
        formLocAddr = in.readString();
        additionalPhotoArray = in.readString();

    }

    public String getAdditionalPhotoArray() {
        return additionalPhotoArray;
    }

    public void setAdditionalPhotoArray(String additionalPhotoArray) {
        this.additionalPhotoArray = additionalPhotoArray;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }




    public String getPdfCustName() {
        return pdfCustName;
    }

    public void setPdfCustName(String pdfCustName) {
        this.pdfCustName = pdfCustName;
    }

    public String getPdfTypeName() {
        return pdfTypeName;
    }

    public void setPdfTypeName(String pdfTypeName) {
        this.pdfTypeName = pdfTypeName;
    }

    public int getPdfStatusName() {
        return pdfStatusName;
    }

    public void setPdfStatusName(int pdfStatusName) {
        this.pdfStatusName = pdfStatusName;
    }

    public String getPdfDate() {
        return pdfDate;
    }

    public void setPdfDate(String pdfDate) {
        this.pdfDate = pdfDate;
    }

    public String getCode_comments() {
        return code_comments;
    }

    public void setCode_comments(String code_comments) {
        this.code_comments = code_comments;
    }

    public String getNotes2() {
        return notes2;
    }

    public void setNotes2(String notes2) {
        this.notes2 = notes2;
    }

    public String getNotes3() {
        return notes3;
    }

    public void setNotes3(String notes3) {
        this.notes3 = notes3;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPro_table_date() {
        return pro_table_date;
    }

    public void setPro_table_date(String pro_table_date) {
        this.pro_table_date = pro_table_date;
    }

    public String getPanel_type() {
        return panel_type;
    }

    public void setPanel_type(String panel_type) {
        this.panel_type = panel_type;
    }

    public String getRepaired() {
        return repaired;
    }

    public void setRepaired(String repaired) {
        this.repaired = repaired;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getInstaller() {
        return installer;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public String getSystem_type() {
        return system_type;
    }

    public void setSystem_type(String system_type) {
        this.system_type = system_type;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPlumbing() {
        return plumbing;
    }

    public void setPlumbing(String plumbing) {
        this.plumbing = plumbing;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getPassed_status() {
        return passed_status;
    }

    public void setPassed_status(String passed_status) {
        this.passed_status = passed_status;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getI_date1() {
        return i_date1;
    }

    public void setI_date1(String i_date1) {
        this.i_date1 = i_date1;
    }

    public String getI_date2() {
        return i_date2;
    }

    public void setI_date2(String i_date2) {
        this.i_date2 = i_date2;
    }

    public String getI_date3() {
        return i_date3;
    }

    public void setI_date3(String i_date3) {
        this.i_date3 = i_date3;
    }

    public String getI_temp1() {
        return i_temp1;
    }

    public void setI_temp1(String i_temp1) {
        this.i_temp1 = i_temp1;
    }

    public String getI_temp2() {
        return i_temp2;
    }

    public void setI_temp2(String i_temp2) {
        this.i_temp2 = i_temp2;
    }

    public String getI_temp3() {
        return i_temp3;
    }

    public void setI_temp3(String i_temp3) {
        this.i_temp3 = i_temp3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getPdfname() {
        return pdfname;
    }

    public void setPdfname(String pdfname) {
        this.pdfname = pdfname;
    }

    public String getCertficateSortDate() {
        return certficateSortDate;
    }

    public void setCertficateSortDate(String certficateSortDate) {
        this.certficateSortDate = certficateSortDate;
    }

    /**
     * Writes 42 values: 21 Strings from c_name through i_temp3, then four ints, then the notes,
     * pdf, code, colour, location and photo fields. The order is the contract with the Parcel
     * constructor. Reordering or skipping a write here without doing the same there corrupts every
     * later field on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c_name);
        dest.writeString(location);
        dest.writeString(project);
        dest.writeString(installer);
        dest.writeString(system_type);
        dest.writeString(plan);
        dest.writeString(spec);
        dest.writeString(plumbing);
        dest.writeString(category_name);
        dest.writeString(image1);
        dest.writeString(image2);
        dest.writeString(image3);
        dest.writeString(passed_status);
        dest.writeString(comment);
        dest.writeString(date);

        dest.writeString(i_date1);
        dest.writeString(i_date2);
        dest.writeString(i_date3);

        dest.writeString(i_temp1);
        dest.writeString(i_temp2);
        dest.writeString(i_temp3);

        // These four writeInt calls sit between i_temp3 and pro_table_date. The constructor reads
        // four ints at exactly that point.
        dest.writeInt(id);
        dest.writeInt(p_id);

        dest.writeInt(select_img_val);
        dest.writeInt(cat_count);

        dest.writeString(pro_table_date);

        dest.writeString(notes);
        dest.writeString(notes2);
        dest.writeString(notes3);

        // pdf_status is written as an int, while pdfname right after it is a String. The read side
        // uses readInt and then readString in the same order.
        dest.writeInt(pdf_status);
        dest.writeString(pdfname);

        dest.writeString(certficateSortDate);
        dest.writeString(code_comments);

        dest.writeString(color_code);


        dest.writeString(pdfCustName);
        dest.writeString(pdfTypeName);
        // pdfStatusName goes as an int between two Strings. Reading it with readString would
        // desynchronise the rest of the Parcel.
        dest.writeInt(pdfStatusName);
        dest.writeString(pdfDate);

        dest.writeInt(locId);
        dest.writeString(locDate);

        dest.writeString(formLocAddr);

        dest.writeString(additionalPhotoArray);
    }

    public int getLocId() {
        return locId;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    public String getLocDate() {
        return locDate;
    }

    public void setLocDate(String locDate) {
        this.locDate = locDate;
    }
    /**
     * Sets the address that the Parcel carries second to last, just before additionalPhotoArray.
     */
    public void setFormLocAddr(String formLocAddr)
    { this.formLocAddr = formLocAddr;}

    public String getFormLocAddr() { return  formLocAddr; }

    /**
     * Android uses this field to rebuild FormModel objects and arrays from a Parcel. newArray only
     * allocates slots, all null.
     */
    public static final Creator<FormModel> CREATOR = new Creator<FormModel>() {
        @Override
        public FormModel createFromParcel(Parcel in) {
            return new FormModel(in);
        }

        @Override
        public FormModel[] newArray(int size) {
            return new FormModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
