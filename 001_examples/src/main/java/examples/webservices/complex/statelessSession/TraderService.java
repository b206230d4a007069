package examples.webservices.complex.statelessSession;

/**
 * The TraderService web service, as its clients see it.
 */
public interface TraderService {

    public TraderServicePort getTraderServicePort();
}
