/*
 * Serves one advertisement over HTTP, selected by the id and EntityManager that must be set
 * through setId and setEm before any handler runs. GET returns either an HTML map of the
 * advertisement's location or an XML/JSON view. PUT replaces the stored advertisement, and DELETE
 * removes it. Every handler first loads the row through getEntity, so a missing id becomes a 404
 * before any other work.
 */
package service;

import categorization.Advertisement;

import converter.AdvertisementConverter;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import org.netbeans.saas.RestResponse;
import org.netbeans.saas.google.GoogleMapService;

@Stateless
public class AdvertisementResource {

    @Context
    protected UriInfo uriInfo;
    
    protected EntityManager em;

    protected Integer id;

    public AdvertisementResource() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setEm(EntityManager em) {
        this.em = em;
    }

    @GET
    @Produces( { "text/html" })
    public String getGoogleMap() {
        try {
            Advertisement advertisement = getEntity();
            String address = advertisement.getLocation();
            // The map request uses a fixed zoom of 15 and passes the string "false" as the iframe
            // option.
            Integer zoom = 15;
            String iframe = "false";
            RestResponse result = GoogleMapService.getGoogleMap(address, zoom, iframe);
            return result.getDataAsString();
        }
        catch (WebApplicationException ex) {
            // Rethrowing WebApplicationException unchanged preserves the 404 from getEntity; any
            // other failure is printed and then wrapped in a new WebApplicationException.
            throw ex;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            throw new WebApplicationException(ex);
        }
    }

    @GET
    @Produces( { "application/xml", "application/json" })
    public AdvertisementConverter get(@QueryParam("expandLevel") @DefaultValue("1")int expandLevel) {
        // The default expandLevel of 1 emits every field, while a value of 0 returns only the uri.
        return new AdvertisementConverter(getEntity(), uriInfo.getAbsolutePath(), expandLevel);
    }

    @PUT
    @Consumes( { "application/xml", "application/json" })
    public void put(AdvertisementConverter data) {
        // Loading the current entity first makes a PUT to a missing id fail with 404.
        updateEntity(getEntity(), data.resolveEntity(em));
    }

    @DELETE
    public void delete() {
        deleteEntity(getEntity());
    }


    protected Advertisement getEntity() {
        try {
            return (Advertisement) em.createQuery("SELECT e FROM Advertisement e where e.adid = :adid").setParameter("adid", id).getSingleResult();
        } catch (NoResultException ex) {
            throw new WebApplicationException(new Throwable("Resource for " + uriInfo.getAbsolutePath() + " does not exist."), 404);
        }
    }

    private Advertisement updateEntity(Advertisement entity, Advertisement newEntity) {
        // The id from the request path overrides any adid in the body, so the merge writes to the
        // row at this path.
        newEntity.setAdid(entity.getAdid());
        return em.merge(newEntity);
    }

    private void deleteEntity(Advertisement entity) {
        em.remove(entity);
    }
}
