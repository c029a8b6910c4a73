/*
 * XStream converter that reads one Video from a hierarchical stream by walking its child nodes by
 * hand. Three child nodes are read: fields supplies title and description, lastModifDate supplies
 * the date, and relations supplies video URL, thumbnail URL and duration from entries keyed
 * AS_ASD_VID. Each moveDown is matched by exactly one moveUp on every path, including the early
 * breaks, so the reader ends at the depth it started. marshal writes nothing, so only reading is
 * supported.
 */
package br.com.alberel.pojo.video;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class ListaVideoConvert implements Converter {

    /**
     * Left empty: marshalling a Video through this converter emits no child content.
     */
    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext ctx) {
        Video video = new Video();
        // key, value and valueL are reused across all sections, so a section that skips a read
        // sees whatever the previous one left.
        String key = "";
        String value = "";
        long valueL = 0;

        boolean lendo = true;
        // Counts title and description hits in the fields section; the scan stops when it reaches
        // 2, counting entries rather than distinct keys.
        int totalParser = 0;
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            if ("fields".equals(reader.getNodeName())) {
                lendo = true;
                // Reads entries one at a time; when fields has no more children the loop breaks
                // before any moveDown, so no moveUp is owed there.
                while (lendo) {
                    if (reader.hasMoreChildren()) {
                        reader.moveDown();
                        if ("entry".equals(reader.getNodeName())) {
                            key = "";
                            value = "";
                            while (reader.hasMoreChildren()) {
                                reader.moveDown();
                                // Within an entry, key and value are recorded in either order, and
                                // the choice is made only after all children are read; an unwanted
                                // key clears key, climbs back to the entry and abandons its
                                // remaining children.
                                if ("key".equals(reader.getNodeName())) {
                                    key = (String) ctx.convertAnother(video,
                                            String.class);
                                    if (key.equals("AS_TITLE")
                                            || key.equals("AS_DESCRIPTION")) {

                                    } else {
                                        key = "";
                                        reader.moveUp();
                                        break;
                                    }

                                } else if ("value".equals(reader.getNodeName())) {
                                    value = (String) ctx.convertAnother(video,
                                            String.class);
                                }
                                reader.moveUp();
                            }
                            if (key.equals("AS_TITLE")) {
                                video.setTitle(value);
                                totalParser++;
                            } else if (key.equals("AS_DESCRIPTION")) {
                                video.setDescription(value);
                                totalParser++;
                            }
                        }
                    } else {
                        break;
                    }
                    // Leaves the entry; this also runs for non-entry children, matching the
                    // moveDown above.
                    reader.moveUp();
                    // Para quando título e descrição já foram lidos.
                    lendo = totalParser != 2;
                }
            } else if ("lastModifDate".equals(reader.getNodeName())) {
                // If conversion fails, the stack trace is printed and value keeps its earlier
                // content, which is still passed to setData.
                try {
                    value = (String) ctx.convertAnother(video, String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                video.setData(value);
            } else if ("relations".equals(reader.getNodeName())) {
                lendo = true;
                // Walks the relation entries; only those whose key child reads AS_ASD_VID are
                // explored, and any other key climbs back to the entry and skips it.
                while (lendo) {
                    if (reader.hasMoreChildren()) {
                        reader.moveDown();
                        if ("entry".equals(reader.getNodeName())) {
                            while (reader.hasMoreChildren()) {
                                reader.moveDown();
                                if ("key".equals(reader.getNodeName())) {
                                    if (!((String) ctx.convertAnother(video,
                                            String.class)).equals("AS_ASD_VID")) {
                                        reader.moveUp();
                                        break;
                                    }
                                } else if ("values".equals(reader
                                        .getNodeName())) {
                                    while (reader.hasMoreChildren()) {
                                        reader.moveDown();
                                        if ("categories".equals(reader
                                                .getNodeName())) {

                                            // Only the first child of categories is inspected.
                                            // Example: a category values text of P_MOBILE_HD
                                            // passes; anything else climbs out through entry and
                                            // categories to the values node and breaks, so a
                                            // fields node after categories is never read and this
                                            // relation sets no URLs or duration.
                                            if (reader.hasMoreChildren()) {
                                                reader.moveDown();

                                                if ("entry".equals(reader
                                                        .getNodeName())) {
                                                    while (reader
                                                            .hasMoreChildren()) {
                                                        reader.moveDown();
                                                        if ("values"
                                                                .equals(reader
                                                                        .getNodeName())) {
                                                            value = (String) ctx
                                                                    .convertAnother(
                                                                            video,
                                                                            String.class);
                                                            if (!value
                                                                    .startsWith("P_MOBILE")) {
                                                                reader.moveUp();
                                                                break;
                                                            }
                                                        }
                                                        reader.moveUp();
                                                    }
                                                    // Rechecks value here because the inner break only
                                                    // left the loop over the category entry; these two
                                                    // moveUp calls plus the one after the values loop
                                                    // return the reader to the relation entry.
                                                    if (!value.startsWith("P_MOBILE")) {
                                                        reader.moveUp();
                                                        reader.moveUp();
                                                        break;
                                                    }
                                                }
                                                // Passing path: back from the category entry to
                                                // categories; the moveUp after the branch then
                                                // returns to values, so the next child of values,
                                                // such as fields, is read.
                                                reader.moveUp();
                                            }
                                        } else if ("fields".equals(reader
                                                .getNodeName())) {
                                            while (reader.hasMoreChildren()) {
                                                reader.moveDown();
                                                if ("entry".equals(reader
                                                        .getNodeName())) {
                                                    // Reset per entry so an entry without a value child
                                                    // does not inherit the previous entry's text.
                                                    key = "";
                                                    value = "";
                                                    valueL = 0;
                                                    while (reader
                                                            .hasMoreChildren()) {
                                                        reader.moveDown();
                                                        if ("key".equals(reader
                                                                .getNodeName())) {
                                                            key = (String) ctx
                                                                    .convertAnother(
                                                                            video,
                                                                            String.class);
                                                        } else if ("value"
                                                                .equals(reader
                                                                        .getNodeName())) {
                                                            // The duration is converted as Long only when the
                                                            // key child came first; if value precedes key, key
                                                            // is still empty and the duration is read as a
                                                            // string instead, leaving valueL at 0.
                                                            if (key.equals("ASDV_DURATION")) {
                                                                valueL = (long) ctx.convertAnother(video, Long.class);
                                                            } else {
                                                                value = (String) ctx
                                                                        .convertAnother(
                                                                                video,
                                                                                String.class);
                                                            }
                                                        }
                                                        reader.moveUp();
                                                    }
                                                    // String.replace swaps every occurrence of
                                                    // /deliverty/main for a fixed host prefix, so
                                                    // /deliverty/main/a.mp4 becomes that host followed
                                                    // by /a.mp4; a later matching entry overwrites
                                                    // earlier values.
                                                    if (key.equals("ASD_FILE")) {
                                                        video.setUrlVideo(value
                                                                .replace(
                                                                        "/deliverty/main",
                                                                        "http://Midias.example"));
                                                    } else if (key
                                                            .equals("ASD_THUMB")) {
                                                        video.setUrlImagem(value
                                                                .replace(
                                                                        "/deliverty/main",
                                                                        "http://Cdn.example"));
                                                    } else if (key.equals("ASDV_DURATION")) {
                                                        video.setDuration(valueL);
                                                    }
                                                }
                                                reader.moveUp();
                                            }
                                        }
                                        reader.moveUp();
                                    }
                                }
                                reader.moveUp();
                            }
                        }
                        // Leaves the relation entry; the else below ends the walk once relations
                        // has no more children.
                        reader.moveUp();
                    } else {
                        break;
                    }
                }
            }
            // Matches the moveDown at the top of the outer loop, for both handled and ignored
            // child nodes.
            reader.moveUp();
        }
        return video;
    }

    @Override
    public boolean canConvert(Class clazz) {
        // Uses equals, so only Video itself, not a subclass, is handled by this converter.
        return clazz.equals(Video.class);
    }
}
