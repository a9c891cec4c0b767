/*
 * Request for one ad load. It is assembled with the nested RequestBuilder2 and read by the loaders
 * through getters that read the builder's fields on each call.
 */
package quasano;

public class AdRequest {

    public RequestBuilder2 builder;



    /**
     * Keeps the builder itself, so any later change to the builder's public fields shows through
     * the getters.
     */
    public AdRequest(RequestBuilder2 builder){
        this.builder = builder;
    }

    public String getPlacementId(){
        return builder.placementId;
    }

    public String getPayload(){
        return builder.payload;
    }

    public long getTimeout(){
        return builder.timeout;
    }
    public int getCount(){
        return builder.count;
    }



    /**
     * The constructor sets slotId, placementId and payload. count and timeout stay 0 unless their
     * setters are called, and each setter returns this for chaining.
     */
    public static final class RequestBuilder2 {

        public String slotId;

        public String placementId;

        public String payload;

        public int count = 0;

        public long timeout;

        public RequestBuilder2(String slotId, String placementId, String payload){
            this.slotId = slotId;
            this.placementId = placementId;
            this.payload = payload;
        }

        public RequestBuilder2 setCount(int count){
            this.count = count;
            return this;
        }

        public RequestBuilder2 setTimeout(long timeout){
            this.timeout = timeout;
            return this;
        }

        public AdRequest build(){
            return new AdRequest(this);
        }

    }
}
