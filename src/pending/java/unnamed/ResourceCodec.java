/*
 * Decoder contract: checks whether a data source can be decoded or encoded, and decodes a request.
 */
package unnamed;

public interface ResourceCodec {

    DecodedResource decode(DecodeRequest decodeRequest);

    boolean canDecode(ks3 dataSource);

    boolean canEncode(ks3 dataSource);
}
