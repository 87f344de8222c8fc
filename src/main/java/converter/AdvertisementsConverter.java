/*
 * Wraps a collection of advertisements as an XML or JSON list whose items are
 * AdvertisementConverter instances. When the list is built from entities, each item gets the list
 * uri extended by its own id, along with the shared expandLevel. When it is unmarshalled, the
 * items arrive through setAdvertisement, and getEntities turns them back into entities.
 */
package converter;

import categorization.Advertisement;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name="advertisements")
public class AdvertisementsConverter {

    private Collection<Advertisement> entities;
    private Collection<AdvertisementConverter> items;
    private URI uri;
    private int expandLevel;

    public AdvertisementsConverter() {
    }

    public AdvertisementsConverter(Collection<Advertisement> entities, URI uri, int expandLevel) {
        this.entities = entities;
        this.uri = uri;
        this.expandLevel = expandLevel;
        // Builds the item list during construction so that it is ready before marshalling.
        getAdvertisement();
    }

    @XmlElement
    public Collection<AdvertisementConverter> getAdvertisement() {
        if (items == null) {
            items = new ArrayList<AdvertisementConverter>();
        }
        if (entities != null) {
            // Clearing before refilling keeps repeated calls from duplicating items, since each
            // call recreates the converters from the current entities.
            items.clear();
            for (Iterator<Advertisement> iterator = entities.iterator(); iterator.hasNext();) {
                items.add(new AdvertisementConverter(iterator.next(), uri, expandLevel, true));
            }
        }
        return items;
    }

    public void setAdvertisement(Collection<AdvertisementConverter> items) {
        this.items = items;
    }

    @XmlAttribute
    public URI getUri() {
        return uri;
    }

    @XmlTransient
    public Collection<Advertisement> getEntities() {
        // Each call replaces the entities field with a fresh list built from the items, rather
        // than returning the collection given to the constructor.
        entities = new ArrayList<Advertisement>();
        if (items != null) {
            for (AdvertisementConverter item : items) {
                entities.add(item.getEntity());
            }
        }
        return entities;
    }
    
}
