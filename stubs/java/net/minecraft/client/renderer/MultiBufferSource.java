// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type; the stand-in keeps vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class Vertex {
        public RenderType type;
        public float x, y, z;
        public int r, g, b, a;
    }

    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Records each vertex's position and colour into vertices; Minecraft's buffer source
            // instead batches them for drawing.
            return new VertexConsumer() {
                private Vertex last;
                @Override public VertexConsumer addVertex(float x, float y, float z) {
                    vertices.add(last = new Vertex());
                    last.type = type;
                    last.x = x; last.y = y; last.z = z;
                    return this;
                }
                @Override public VertexConsumer setColor(int r, int g, int b, int a) { last.r = r; last.g = g; last.b = b; last.a = a; return this; }
            };
        }
    }
}
