// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type; the stand-in keeps vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

@FunctionalInterface
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class Vertex {
        public RenderType type;
        public float x, y, z, u, v;
        public int r = 255, g = 255, b = 255, a = 255, light;
    }

    class BufferSource implements MultiBufferSource {
        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new VertexConsumer() {
                private Vertex last;
                @Override public VertexConsumer addVertex(float x, float y, float z) {
                    last = new Vertex();
                    last.type = type;
                    last.x = x; last.y = y; last.z = z;
                    vertices.add(last);
                    return this;
                }
                @Override public VertexConsumer setColor(int r, int g, int b, int a) { last.r = r; last.g = g; last.b = b; last.a = a; return this; }
                @Override public VertexConsumer setUv(float u, float v) { last.u = u; last.v = v; return this; }
                @Override public VertexConsumer setUv1(int u, int v) { return this; }
                @Override public VertexConsumer setUv2(int u, int v) { last.light = u | v << 16; return this; }
                @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
            };
        }
    }
}
