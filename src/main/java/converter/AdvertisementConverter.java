/*
 * Wraps an Advertisement for XML and JSON binding. The getters expose its fields for marshalling,
 * and the setters write unmarshalled values straight into the wrapped entity. Each field is
 * emitted only when expandLevel is above zero, so a shallow view carries just the uri attribute.
 * For items built inside a list, the uri is extended by the advertisement id; otherwise it is kept
 * as given. getEntity falls back to a uri lookup when the wrapped entity has no id.
 */
package converter;

import categorization.Advertisement;

import java.net.URI;

import javax.persistence.EntityManager;
import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "advertisement")
public class AdvertisementConverter {

    private Advertisement entity;
    private URI uri;
    private int expandLevel;

    /**
     * Unmarshalling uses this constructor: it starts from an empty entity for the setters to fill,
     * and leaves expandLevel at zero.
     */
    public AdvertisementConverter(){
        entity = new Advertisement();
    }

    public AdvertisementConverter(Advertisement entity, URI uri, int expandLevel, boolean isUriExtendable) {
        this.entity = entity;
        // With isUriExtendable, a collection uri such as .../advertisements/ and an adid of 7
        // becomes .../advertisements/7/; otherwise the uri is kept unchanged.
        this.uri = isUriExtendable ? UriBuilder.fromUri(uri).path(entity.getAdid()+"/").build() : uri;
        this.expandLevel = expandLevel;
    }

    public AdvertisementConverter(Advertisement entity, URI uri, int expandLevel) {
        this(entity, uri, expandLevel, false);
    }

    @XmlElement
    public Integer getAdid() {
        // An expandLevel of 0 or below yields null here and in every other element getter, which
        // leaves the field out of the output.
        return expandLevel > 0 ? entity.getAdid() : null;
    }

    public void setAdid(Integer value) {
        entity.setAdid(value);
    }

    @XmlElement
    public String getShortDisc() {
        return expandLevel > 0 ? entity.getShortDisc() : null;
    }

    public void setShortDisc(String value) {
        entity.setShortDisc(value);
    }

    @XmlElement
    public String getCategory() {
        return expandLevel > 0 ? entity.getCategory() : null;
    }

    public void setCategory(String value) {
        entity.setCategory(value);
    }

    @XmlElement
    public String getLongDisc() {
        return expandLevel > 0 ? entity.getLongDisc() : null;
    }

    public void setLongDisc(String value) {
        entity.setLongDisc(value);
    }

    @XmlElement
    public String getType() {
        return expandLevel > 0 ? entity.getType() : null;
    }

    public void setType(String value) {
        entity.setType(value);
    }

    @XmlElement
    public Integer getPrice() {
        return expandLevel > 0 ? entity.getPrice() : null;
    }

    public void setPrice(Integer value) {
        entity.setPrice(value);
    }

    @XmlElement
    public String getImage() {
        return expandLevel > 0 ? entity.getImage() : null;
    }

    public void setImage(String value) {
        entity.setImage(value);
    }

    @XmlElement
    public String getContact() {
        return expandLevel > 0 ? entity.getContact() : null;
    }

    public void setContact(String value) {
        entity.setContact(value);
    }

    @XmlElement
    public String getLocation() {
        return expandLevel > 0 ? entity.getLocation() : null;
    }

    public void setLocation(String value) {
        entity.setLocation(value);
    }

    @XmlElement
    public Integer getDay() {
        return expandLevel > 0 ? entity.getDay() : null;
    }

    public void setDay(Integer value) {
        entity.setDay(value);
    }

    @XmlAttribute
    public URI getUri() {
        return uri;
    }

    public void setUri(URI uri) {
        this.uri = uri;
    }

    @XmlTransient
    public Advertisement getEntity() {
        // An entity without id is looked up through its URI
        if (entity.getAdid() == null) {
            // The uri lookup replaces the entity only when it returns a converter; otherwise the
            // id-less entity is returned as it is.
            AdvertisementConverter resolved = UriResolver.getInstance().resolve(AdvertisementConverter.class, uri);
            if (resolved != null) {
                entity = resolved.getEntity();
            }
        }
        return entity;
    }

    public Advertisement resolveEntity(EntityManager em) {
        // Returns the wrapped entity exactly as the setters filled it, without the uri lookup that
        // getEntity performs.
        return this.entity;
    }

}
