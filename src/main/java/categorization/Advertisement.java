/*
 * JPA entity for one advertisement: an integer key plus text fields, a price and a day number,
 * each read and written through a plain getter and setter pair. The collection resource selects it
 * by the entity name Advertisement. The integration test writes and reads rows through columns
 * named like these fields.
 */
package categorization;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Advertisement {

    /**
     * adid is the primary key and has no generated-value annotation, so a row's id must be set
     * before it is persisted.
     */
    @Id
    private Integer adid;
    /**
     * The test's XML and JSON bodies use the element and property names shortDisc and longDisc.
     */
    private String shortDisc;
    private String category;
    private String longDisc;
    private String type;
    /**
     * Integer rather than int, so a price left out of a body stays null instead of 0.
     */
    private Integer price;
    private String image;
    private String contact;
    private String location;
    private Integer day;

    public Integer getAdid() {
        return adid;
    }

    public void setAdid(Integer adid) {
        this.adid = adid;
    }

    public String getShortDisc() {
        return shortDisc;
    }

    public void setShortDisc(String shortDisc) {
        this.shortDisc = shortDisc;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLongDisc() {
        return longDisc;
    }

    public void setLongDisc(String longDisc) {
        this.longDisc = longDisc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }
}
