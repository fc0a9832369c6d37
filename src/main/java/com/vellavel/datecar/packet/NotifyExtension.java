/*
 * Packet extension with no data, so only its presence carries meaning. toXML writes an empty
 * notify element in the com:yc8:notify namespace, with double quotes around the namespace.
 */
package com.vellavel.datecar.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class NotifyExtension implements PacketExtension{
	
    public NotifyExtension() {
        
    }
    
    
  
    
    /**
     * Only the namespace is serialized, so parsing the element back needs no state.
     */
    public String buildXml(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("<notify ");
    	builder.append("xmlns=\"").append(getNamespace()).append("\"/>");
    	return builder.toString();
    }

    @Override
    public String getElementName() {
        return "notify";
    }

    @Override
    public String getNamespace() {
        return "com:yc8:notify";
    }

	@Override
	public CharSequence toXML() {

		return buildXml();
	} 
}
