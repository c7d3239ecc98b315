/*
 * Parses one shape object, optionally wrapped in an array, into ShapeData. Key c gives the closed
 * flag, v the vertices, and i and o the incoming and outgoing tangents, with each point list
 * scaled by the given factor. Tangents are offsets from their vertex. Each cubic segment runs to
 * the next vertex, using the previous vertex's out tangent and the next vertex's in tangent as
 * control points.
 */
package com.daldelin.highqulityvideodownload;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();
  public static final LottieJsonReader.JsonReaderOptions KEYS = LottieJsonReader.JsonReaderOptions.of("c", "v", "i", "o");

  @Override public ShapeData parse(LottieJsonReader reader, float scale) throws JsonParseException {
    boolean closed = false;

    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;


    if (reader.peek() == LottieJsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
    }
    reader.beginObject();
    while (reader.hasNext()) {
      // Keys not listed in KEYS have both their name and their value skipped.
      switch (reader.selectName(KEYS)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = JsonUtils.parsePointList(reader, scale);
          break;
        case 2:
          inTangents = JsonUtils.parsePointList(reader, scale);
          break;
        case 3:
          outTangents = JsonUtils.parsePointList(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    if (reader.peek() == LottieJsonReader.Token.END_ARRAY) {
      reader.endArray();
    }

    // All three lists are required. An empty vertex list gives an open shape at the origin with no
    // curves, even when c is true.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    if (pointsArray.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }
    int length = pointsArray.size();
    PointF vertex = pointsArray.get(0);
    List<CubicCurveData> pathPoints = new ArrayList<>(length);
    for (int i = 1; i < length; i++) {
      PointF point = pointsArray.get(i);

      PointF prevPoint = pointsArray.get(i - 1);
      // For example, vertex (10,0) with out tangent (5,0) gives control point (15,0); the tangent
      // lists must be at least as long as the vertex list.
      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);

      PointF vertex1 = MathUtils.addPoints(prevPoint, cp1);
      PointF vertex2 = MathUtils.addPoints(point, cp2);
      pathPoints.add(new CubicCurveData(vertex1, vertex2, point));
    }
    // A closed shape adds one more segment from the last vertex back to the first, so 3 vertices
    // give 2 curves when open and 3 when closed.
    if (closed) {
      PointF point = pointsArray.get(0);

      PointF prevPoint = pointsArray.get(length - 1);
      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF vertex1 = MathUtils.addPoints(prevPoint, cp1);
      PointF vertex2 = MathUtils.addPoints(point, cp2);
      pathPoints.add(new CubicCurveData(vertex1, vertex2, point));
    }

    return new ShapeData(vertex, closed, pathPoints);
  }
}
