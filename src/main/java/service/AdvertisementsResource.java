/*
 * JAX-RS root resource for the advertisement collection, run as a stateless EJB. A GET loads every
 * Advertisement through the injected EntityManager and wraps them with the request's absolute URI
 * and an expansion depth. A path segment is handed to the injected single-item resource.
 */
package service;

import converter.AdvertisementsConverter;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

@Path("/advertisements/")
@Stateless
public class AdvertisementsResource {

    @PersistenceContext
    protected EntityManager em;

    @EJB
    protected AdvertisementResource advertisementResource;

    @GET
    @Produces( { "application/xml", "application/json" })
    public AdvertisementsConverter get(@Context UriInfo uriInfo, @QueryParam("expandLevel") @DefaultValue("1") int expandLevel) {
        // expandLevel defaults to 1. The test shows that level 0 leaves only a uri reference for
        // each item.
        return new AdvertisementsConverter(em.createQuery("SELECT e FROM Advertisement e").getResultList(), uriInfo.getAbsolutePath(), expandLevel);
    }

    @Path("{adid}/")
    public AdvertisementResource getAdvertisementResource(@PathParam("adid") Integer id) {
        // Both setters must run before the item resource is returned, because JAX-RS then sends
        // the rest of the request to that bean with this id and EntityManager.
        advertisementResource.setId(id);
        advertisementResource.setEm(em);
        return advertisementResource;
    }
}
